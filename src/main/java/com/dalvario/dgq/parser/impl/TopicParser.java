package com.dalvario.dgq.parser.impl;

/**
 * An empty final class that declares no fields or methods.
 */
public final class TopicParser {
}
