package com.zalnero.geoartery.event

/** User session changes: login, profile update, logout. */
class UserEvent {
    class Login
    class Update
    class LogOut
}
