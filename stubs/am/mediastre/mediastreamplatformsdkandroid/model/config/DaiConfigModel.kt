/*
 * Stand-in for the Mediastream player SDK's model.config.DaiConfigModel, which no registry here
 * serves: the body of the DAI config request. The code uses it as a type only.
 */
package am.mediastre.mediastreamplatformsdkandroid.model.config

class DaiConfigModel
