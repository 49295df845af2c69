package com.solrafen.snappii.config;


public enum AdvancedSearchCondition {
    EQUALS, GREATER, IS_NULL, LEFT_BRACKET, RIGHT_BRACKET;
}
