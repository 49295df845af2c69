package com.solrafen.snappii.ui.view.advanced.list.presenter;


public class ShoppingCartPresenter extends AdvancedListPresenter {
    public void makePayment() {}
    public void deleteItems() {}
}
