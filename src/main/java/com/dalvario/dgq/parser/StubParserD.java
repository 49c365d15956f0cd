package com.dalvario.dgq.parser;

/**
 * An empty final class that declares no fields or methods.
 */
public final class StubParserD {
}
