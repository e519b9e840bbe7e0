/*
 * A BodyList subclass that adds nothing and behaves exactly like BodyList.
 */
package com.velraria.ballsup.ui;

import com.velraria.ballsup.physics.BodyList;

public class DefaultGroup extends BodyList {
}
