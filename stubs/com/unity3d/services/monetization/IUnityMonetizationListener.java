/* Stand-in for Unity Monetization (see UnityMonetization): the listener type initialize takes. */
package com.unity3d.services.monetization;

public interface IUnityMonetizationListener {
}
