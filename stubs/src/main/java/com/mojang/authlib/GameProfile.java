// Stand-in for the host (Mojang's authlib), not the real class: a player's profile.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {}
