package com.online;

/**
 * The package the cross-promotion lists are requested for.
 */
class ConstantsBanner {
	static final String PACKAGE_NAME = "com.tech.lang.keyboard.gujaratikeyboard";
}
