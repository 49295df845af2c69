package com.solrafen.snappii.ui.view.advanced.list.presenter;


public class AdvancedListPresenter {
}
