// Stand-in for the zcx helper library's request annotations (not served by any registry): the
// path of one request class, appended by AsyGet to the @HttpServer root.
package com.zcx.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpInlet {

	String value();

}
