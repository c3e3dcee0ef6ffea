/*
 * Defines a harmful mob effect with the given RGB colour whose shouldApplyEffectTickThisTick
 * returns true, so its effect tick runs every tick regardless of duration or amplifier.
 */
package lanrovan.susufeatures.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class CurseElytraEffect extends MobEffect {

    public CurseElytraEffect() {
        super(MobEffectCategory.HARMFUL, 0xA8F7FF);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
}
