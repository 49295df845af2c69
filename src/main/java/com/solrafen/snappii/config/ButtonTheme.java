package com.solrafen.snappii.config;


public class ButtonTheme {
}
