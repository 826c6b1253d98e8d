package com.quavalio.companynew.model;

/**
 * An open city of the city list.
 */
public class CityClass {
}
