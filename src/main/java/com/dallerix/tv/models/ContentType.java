/*
 * Content kinds; generateVideoUrl lowercases the name as the stream URL's first path segment.
 */
package com.dallerix.tv.models;

public enum ContentType
{
    Radio
}
