/*
 * Builds an HTML snippet for a web view that identifies the logged-in user to an embedded
 * community widget and then redirects the page after a short delay. It asks the user repository
 * for the logged user and fails when the first payload entry's status is not "OK". Otherwise it
 * writes that entry's id, name and email into the script, passing the text fields through
 * jsEscape.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.repository.UserRepository

import javax.inject.Inject

/**
 * Milliseconds handed to setTimeout, so 500 sends the page to the theme URL half a second after
 * init runs.
 */
const val INITIAL_COMMUNITY_REGISTER_TIMEOUT = 500
class GetCommunityWebPageUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(): Result<String> {
        // mapCatching turns any exception thrown in this block into a failed Result, including the
        // status check and an empty payload; a failure from getLoggedUser passes through
        // unchanged.
        return userRepository.getLoggedUser().mapCatching { userModel ->
            if(userModel.payload[0].status != "OK"){
                throw Exception(userModel.payload[0].result.message)
            }

            // Prepare the webview content with parameters
            """<div data-upvoty></div>
                <script type='text/javascript' src='https://community.forum.example/javascript/upvoty.embed.js'></script>
                <script type='text/javascript'>
                   upvoty.init('identify', {
                        user: {
                            id: '${userModel.payload[0].result.id.toInt()}',
                            name: '${jsEscape(userModel.payload[0].result.firstName)} ${jsEscape(userModel.payload[0].result.lastName)}',
                            email: '${jsEscape(userModel.payload[0].result.email)}',
                        },
                        baseUrl: 'community.forum.example',
                        publicKey: 'YOUR_UPVOTY_PUBLIC_KEY',
                    });
                    
                  const myTimeout = setTimeout(myStopFunction, $INITIAL_COMMUNITY_REGISTER_TIMEOUT);
                
                  function myStopFunction() {
                    clearTimeout(myTimeout);
                    var newUrl = 'https://community.forum.example/front/switchMode/theme';
                    window.location.href = newUrl; 
                  }
                </script>""".trimIndent()
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string within a script tag
    private fun jsEscape(value: String?): String {
        // Backslashes are escaped first so the backslashes added by later steps are not doubled;
        // "</" is split so a value cannot close the script tag. A null value becomes "null".
        return value.toString()
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("</", "<\\/")
    }
}
