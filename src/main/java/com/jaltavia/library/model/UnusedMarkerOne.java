/*
 * Empty final class with no fields, constructors or methods.
 */
package com.jaltavia.library.model;

public final class UnusedMarkerOne {

}
