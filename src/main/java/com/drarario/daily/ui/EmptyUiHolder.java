/*
 * Public class with no fields, methods or constructors of its own.
 */
package com.drarario.daily.ui;

public class EmptyUiHolder {
}
