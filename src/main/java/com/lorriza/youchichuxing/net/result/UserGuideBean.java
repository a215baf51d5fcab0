/*
 * Declares an empty class with no fields or methods.
 */
package com.lorriza.youchichuxing.net.result;

public class UserGuideBean{

}
