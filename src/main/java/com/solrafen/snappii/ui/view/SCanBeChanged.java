package com.solrafen.snappii.ui.view;


public interface SCanBeChanged {
}
