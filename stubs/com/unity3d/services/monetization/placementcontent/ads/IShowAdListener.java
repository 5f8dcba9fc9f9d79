/* Stand-in for Unity Monetization (see UnityMonetization): the listener type show takes. */
package com.unity3d.services.monetization.placementcontent.ads;

public interface IShowAdListener {
}
