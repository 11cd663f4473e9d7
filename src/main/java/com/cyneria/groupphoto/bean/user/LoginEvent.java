/*
 * Declares an empty type with no fields or methods, so its instances carry no data.
 */
package com.cyneria.groupphoto.bean.user;

public class LoginEvent {
}
