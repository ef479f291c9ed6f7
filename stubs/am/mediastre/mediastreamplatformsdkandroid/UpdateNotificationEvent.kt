/*
 * Stand-in for the Mediastream player SDK's UpdateNotificationEvent, which no registry here serves:
 * the EventBus event that replaces the mini-player (notification) config.
 */
package am.mediastre.mediastreamplatformsdkandroid

class UpdateNotificationEvent(val config: MediastreamMiniPlayerConfig?)
