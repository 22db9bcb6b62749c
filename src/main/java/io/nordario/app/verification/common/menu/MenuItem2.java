/*
 * Empty abstract base that ViewMenuItem and the singleton menu items extend.
 */
package io.nordario.app.verification.common.menu;

public abstract class MenuItem2 {
}
