/*
 * Declares a final class with no fields or methods.
 */
package com.dalvario.dgq.parser;

public final class EmptyParser {
	
}
