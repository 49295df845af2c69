package com.solrafen.snappii.ui.activities;


public class PaymentActionResult extends ActionResult {
    public PaymentActionResult() {}
}
