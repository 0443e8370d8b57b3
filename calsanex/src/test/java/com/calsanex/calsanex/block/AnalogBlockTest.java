/*
 * Checks that the brake's speed multiplier falls from 1 to 0 and the clutch's rises from 0 to 1 as
 * signal strength goes from 0 to 15, and that the brake stops at full signal while the clutch
 * stops with none.
 */
package com.calsanex.calsanex.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.Test;

class AnalogBlockTest {

    @Test
    void brakeFadesAndStopsOnlyAtFullPower() {
        AnalogBrakeBlock brake = new AnalogBrakeBlock(BlockBehaviour.Properties.of());
        assertEquals(1f, brake.getMultiplier(0));
        // Both middle points lie on a straight line: 1 − 6/15 = 0.6 here, and 9/15 = 0.6 for the
        // clutch below.
        assertEquals(0.6f, brake.getMultiplier(6), 1e-6f);
        assertEquals(0f, brake.getMultiplier(15));
        assertFalse(brake.isStopped(14));
        assertTrue(brake.isStopped(15));
    }

    @Test
    void clutchRisesAndStopsOnlyWithoutSignal() {
        AnalogClutchBlock clutch = new AnalogClutchBlock(BlockBehaviour.Properties.of());
        assertEquals(0f, clutch.getMultiplier(0));
        assertEquals(0.6f, clutch.getMultiplier(9), 1e-6f);
        assertEquals(1f, clutch.getMultiplier(15));
        assertTrue(clutch.isStopped(0));
        assertFalse(clutch.isStopped(1));
    }
}
