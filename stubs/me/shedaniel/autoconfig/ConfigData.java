// Stand-in for Cloth Config's AutoConfig ConfigData marker.
package me.shedaniel.autoconfig;

/**
 * No validatePostLoad here, unlike AutoConfig's ConfigData.
 */
public interface ConfigData {
}
