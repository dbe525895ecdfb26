package com.zenrivo.species.server.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;

/**
 * Worn on the head. Its {@code Disguise} tag names the entity id the wearer is disguised as.
 */
public class WickedMaskItem extends Item implements Equipable {

    public static final String DISGUISE_TAG = "Disguise";

    public WickedMaskItem(Properties properties) {
        super(properties);
    }

    @Override
    public EquipmentSlot getEquipmentSlot() {
        return EquipmentSlot.HEAD;
    }
}
