package com.solrafen.snappii.network;

import com.solrafen.snappii.config.controls.Business;
import com.solrafen.snappii.interfaces.AsyncHandler;
import com.solrafen.snappii.network.commands.CustomUserLoginCommand;
import com.solrafen.snappii.network.commands.MakePayment;
import com.solrafen.snappii.network.commands.UserLoginCommand;
import java.util.List;

public class NewSnappiiRequestor {
    public void getBusinessesListFromGoogle(String a0, AsyncHandler<List<Business>> a1) {}
    public void getSiteFromGoogle(String a0, AsyncHandler<List<Business>> a1) {}
    public SyncCallResult customUserLogin(CustomUserLoginCommand a0, Object a1) { return null; }
    public SyncCallResult userLogin(UserLoginCommand a0, Object a1) { return null; }
    public SyncCallResult makePayment(MakePayment a0, Object a1) { return null; }
}
