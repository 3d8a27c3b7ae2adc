/*
 * Abstract, empty, serializable base for form objects, with a fixed serialVersionUID.
 */
package com.app.module.form;

import java.io.Serializable;

public abstract class Form implements Serializable {

    private static final long serialVersionUID = -8382548723582459523L;

}
