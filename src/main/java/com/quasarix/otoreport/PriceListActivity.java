package com.quasarix.otoreport;

/**
 * Opens from the menu with its title; its form or list is not in this code.
 */
public class PriceListActivity extends PlainScreen {
}
