/*
 * Empty final class with no fields or methods; it parses nothing.
 */
package com.dalvario.dgq.parser;

public final class ESRecordParser {
}
