// Stand-in for the customer-service chat SDK's pre-filled chat message.
package com.example.weblibrary.Bean;

public class WebProphetMessage {
}
