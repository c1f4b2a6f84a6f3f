/*
 * Declares an empty public class in the handlers package.
 */
package net.selneren.isoball2d.mHandlers;

public class mAdsHandler
{
}
