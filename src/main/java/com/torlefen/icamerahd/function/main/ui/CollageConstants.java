/*
 * Declares an empty final class with no members.
 */
package com.torlefen.icamerahd.function.main.ui;

public final class CollageConstants {
}
