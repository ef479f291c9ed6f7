/*
 * Stand-in for the Mediastream player SDK's MessageEvent, which no registry here serves: the EventBus
 * event that hands a player config and a media controller to the player service.
 */
package am.mediastre.mediastreamplatformsdkandroid

import androidx.media3.session.MediaController

class MessageEvent(val config: MediastreamPlayerConfig, val controller: MediaController)
