/*
 * Defines a neutral mob effect with the given RGB colour whose shouldApplyEffectTickThisTick
 * returns true, so its effect tick runs every tick regardless of duration or amplifier.
 */
package lanrovan.susufeatures.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class InsomniaEffect extends MobEffect {

    public InsomniaEffect() {
        super(MobEffectCategory.NEUTRAL, 0x7FEE00);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
}
