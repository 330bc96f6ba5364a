package com.melvebex.weiqipei4s.model;

/**
 * Empty common supertype of the models. It adds no fields or behavior.
 */
public class BaseModel {}
