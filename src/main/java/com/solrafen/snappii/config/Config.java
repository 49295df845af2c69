package com.solrafen.snappii.config;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.database.DataSource;

public class Config {
    public Control getControlById(String a0) { return null; }
    public void addControlToControlMap(Control a0) {}
    public DataSource getDataSourceById(int a0) { return null; }
    public Integer getAppDbId() { return null; }
    public String getAppId() { return null; }
    public PaymentSettings getPaymentSettings() { return null; }
    public int getScreenWidth() { return 0; }
    public int getInitTextSize() { return 0; }
    public double getScaleX() { return 0; }
}
