package app.common.base.ad;

/**
 * What the ad/invite check hands to an ErrorConsumer's success.
 */
public class AccessData {
}
