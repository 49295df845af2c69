package com.solrafen.snappii.config;

/**
 * The condition of a {@link WhereItem}; the brackets group the items between them.
 */
public enum AdvancedSearchCondition {
    EQUALS, NOT_EQUALS, GREATER, LESS, CONTAINS, IS_NULL, LEFT_BRACKET, RIGHT_BRACKET;
}
