package com.solrafen.snappii.ui.activities;

/**
 * The outcome of a payment; its message says why a payment failed.
 */
public class PaymentActionResult extends ActionResult {
}
