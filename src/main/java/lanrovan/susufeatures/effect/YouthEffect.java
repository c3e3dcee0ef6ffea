/*
 * Defines a neutral mob effect with the given RGB colour whose shouldApplyEffectTickThisTick
 * returns true, so its effect tick runs every tick regardless of duration or amplifier.
 */
package lanrovan.susufeatures.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class YouthEffect extends MobEffect {

    public YouthEffect() {
        super(MobEffectCategory.NEUTRAL, 0xC73BC7);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
}
