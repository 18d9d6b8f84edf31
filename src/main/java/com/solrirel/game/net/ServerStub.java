/*
 * Declares an empty public class with no fields or methods.
 */
package com.solrirel.game.net;

public class ServerStub  {
}
