/*
 * Declares an empty interface that MainActivity implements.
 */
package com.pelviria.app.activity.view

interface MainNavigator {

}
