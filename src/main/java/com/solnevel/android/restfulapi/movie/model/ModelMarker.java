/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.solnevel.android.restfulapi.movie.model;

public final class ModelMarker {}
