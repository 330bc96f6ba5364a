// Stand-in for the zcx helper library's request annotations (not served by any registry): the
// server root that AsyGet puts in front of a request's @HttpInlet path. Inherited, so a request
// class finds the value of its base class (MyAsyGet).
package com.zcx.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpServer {

	String value();

}
