/*
 * Value pair for one bid mark: the index of its label image and its width in span units.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

class MarkSpec {
    int imageIndex;
    int span;
}
