// Stand-in for the customer-service chat SDK's title theme.
package com.example.weblibrary.Bean;

public enum TitleTheme {
    black, white
}
