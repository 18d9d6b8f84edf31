package com.solrirel.game.doudizhu.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// The multiplier shown at the table: 15 for the call, doubled by each grab, bomb, rocket and a spring.
public class ScoreCounterTest {

    @Test
    public void grabsBombsTheRocketAndASpringDoubleTheMultiplier() {
        ScoreCounter counter = new ScoreCounter();
        counter.reset();
        counter.initBaseScore();
        assertEquals(15, counter.getMultiple());
        counter.applyEvent(ScoreEvent.LAND_LORD);
        counter.onCardEvent(5);
        assertEquals(30, counter.getMultiple());
        counter.onCardEvent(12);
        counter.onCardEvent(13);
        counter.applyEvent(ScoreEvent.SPRING);
        assertEquals(240, counter.getMultiple());
    }
}
