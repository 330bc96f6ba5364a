package com.melvebex.weiqipei4s.model;

/**
 * Empty common supertype of AddressInfo and AppInfo. It adds no fields or behavior.
 */
public class BaseModel {}
