package com.example.common

/**
 * Marks a screen that is itself the way back to login: a 403 answer seen while it is on top
 * does not send the user to login again.
 */
interface ITokenInvalid
