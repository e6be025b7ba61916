/*
 * Response type that adds nothing to what it inherits from BaseModel.
 */
package com.vallelia.jio.jiosdk.contact;

public class NetworkResponse extends BaseModel{
}
